/*
 * Stores a company's e-waybill GSTIN and login, joined to its company only through the plain
 * companyId number, so no company is loaded or cascaded with it.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "company_ewaybill_credential")
@Getter
@Setter
@NoArgsConstructor
public class CompanyEwaybillCredential extends BaseEntity {

  /**
   * A plain number, not a relation; nothing checks that the company exists.
   */
  @Column(name = "company_id")
  private Integer companyId;

  @Column(name = "gstin")
  private String gstin;

  @Column(name = "username")
  private String username;

  @Column(name = "password")
  private String password;
}
