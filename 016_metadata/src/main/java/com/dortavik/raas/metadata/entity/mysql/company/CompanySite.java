/*
 * A site of a company with its own name, label, GSTIN, PAN and type. Loading a site also loads its
 * company and its address, and the address follows the site through every cascade.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.enums.company.SiteTypeEnum;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "company_site")
@Getter
@Setter
@NoArgsConstructor
public class CompanySite extends BaseEntity {

  @Column(name = "name")
  private String name;

  @Column(name = "label")
  private String label;

  @Column(name = "gstin")
  private String gstin;

  @Column(name = "pan")
  private String pan;

  /**
   * Stored by constant name; UserRepository's head-site query compares this column with HEAD_SITE,
   * so renaming a constant leaves existing rows unmatched.
   */
  @Column(name = "type")
  @Enumerated(EnumType.STRING)
  private SiteTypeEnum type;

  /**
   * Every site must have a company; saving one without it fails on the non-null column.
   */
  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "company_id", nullable = false)
  private Company company;

  /**
   * Cascade ALL: saving or removing the site saves or removes its address too.
   */
  @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
  @JoinColumn(name = "address_id")
  private Address address;
}
