/*
 * JPA entity for the consignor table: a consignor belongs to one Company and owns a set of
 * ConsignorAddress rows, which in turn own ConsignorSpoc rows. Saving or deleting a consignor
 * cascades to its addresses, and an address removed from the set is deleted as an orphan.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Where;

@Entity
@Data
@EqualsAndHashCode(exclude = "consignorAddress")
@ToString(callSuper = true, exclude = "company")
@Table(name = "consignor")
public class Consignor extends BaseEntity {

  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "company_id", nullable = false)
  private Company company;

  @Column(name = "consignor_code", unique = true)
  private String consignorCode;

  @Column(name = "name")
  private String consignorName;

  @Fetch(FetchMode.SELECT)
  @OneToMany(mappedBy = "consignor", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
  @Where(clause = "IF(is_active IS NOT NULL, is_active=1, true)")
  private Set<ConsignorAddress> consignorAddress;

}
