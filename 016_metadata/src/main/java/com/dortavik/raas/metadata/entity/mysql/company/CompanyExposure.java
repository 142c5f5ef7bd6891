/*
 * JPA entity mapped to the company_exposure table, holding one BigDecimal exposure limit for a
 * company. Lombok generates accessors, a builder and both constructors; the builder uses the
 * all-args constructor, and JPA needs the no-args one.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Entity
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Table(name = "company_exposure")
public class CompanyExposure extends BaseEntity {

  /**
   * EAGER fetch loads the Company together with its exposure, and the join column is declared
   * non-null.
   */
  @OneToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "company_id", nullable = false)
  private Company company;

  /**
   * No nullable=false is declared here, so the limit may be left unset.
   */
  @Column(name = "exposure_limit")
  private BigDecimal exposureLimit;

}
