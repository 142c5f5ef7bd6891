/*
 * JPA entity for consignor_address: one labelled location of a Consignor, with its own Address
 * row, a GSTIN, a shipping type and a set of ConsignorSpoc contacts. Lombok @Data generates
 * accessors, equals and hashCode, and consignor is excluded from equals, hashCode and toString.
 * Comparing or printing an address therefore does not walk back to the parent and its address set.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.enums.company.ShippingPointEnum;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Where;

@Entity
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(exclude = "consignor")
@ToString(callSuper = true, exclude = "consignor")
@Table(name = "consignor_address")
public class ConsignorAddress extends BaseEntity {

  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "consignor_id", nullable = false)
  private Consignor consignor;

  /**
   * Cascade ALL means that persisting, merging or removing this address applies the same operation
   * to its Address row.
   */
  @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
  @JoinColumn(name = "address_id")
  private Address address;

  @Column(name = "label")
  private String label;

  @Column(name = "name")
  private String name;

  @Column(name = "gstin")
  private String gstin;

  /**
   * Stored as the enum constant's name, so renaming a ShippingPointEnum constant stops existing
   * rows from mapping.
   */
  @Column(name = "shipping_type")
  @Enumerated(EnumType.STRING)
  private ShippingPointEnum shippingType;

  @Fetch(FetchMode.SELECT)
  @OneToMany(mappedBy = "consignorAddress", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
  @Where(clause = "IF(is_active IS NOT NULL, is_active=1, true)")
  private Set<ConsignorSpoc> consignorSpocs;

}
