/*
 * JPA entity for consignor_spoc, a named contact with a phone number, attached to one
 * ConsignorAddress. The table requires the name and phone pair to be unique within an address.
 * equals and hashCode are written by hand instead of by Lombok, so field values play no part in
 * equality.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Slf4j
@Entity
@Table(name = "consignor_spoc",
    uniqueConstraints = @UniqueConstraint(columnNames = {"consignor_address_id", "name", "phone"}))
public class ConsignorSpoc extends BaseEntity {

  // Identity is the persisted id only; unsaved instances are equal only to themselves
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ConsignorSpoc)) {
      return false;
    }
    final ConsignorSpoc other = (ConsignorSpoc) obj;
    return this.getId() != null && this.getId().equals(other.getId());
  }

  // Constant so the hash stays stable when the id is assigned on persist
  @Override
  public int hashCode() {
    // Because every spoc has the same hash, a HashSet keeps them all in one bucket and tells them
    // apart only by equals.
    return 31;
  }

  // The foreign key is mapped twice. This writable column sets consignor_address_id, while the
  // relation below is read-only, so a new spoc needs consignorAddressId set; setting only
  // consignorAddress leaves the stored key unchanged.
  @Column(name = "consignor_address_id")
  private Integer consignorAddressId;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "consignor_address_id", nullable = false, insertable = false, updatable = false)
  private ConsignorAddress consignorAddress;

  @Column(name = "name")
  private String name;

  @Column(name = "phone")
  private String phone;

}
