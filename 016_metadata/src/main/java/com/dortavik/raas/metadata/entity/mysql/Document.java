/*
 * JPA entity for the document table, holding a typed, categorised document attached to some owning
 * record and its uploaded front and back files with a status. The owner is found through
 * entityType and entityId together rather than a foreign key. Enum columns are stored by constant
 * name, so renaming a constant leaves existing rows unreadable. Address and payment details are
 * linked rows loaded with every document.
 */
package com.dortavik.raas.metadata.entity.mysql;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.entity.mysql.user.PaymentDetails;
import com.dortavik.raas.metadata.enums.DocumentCategory;
import com.dortavik.raas.metadata.enums.DocumentStatus;
import com.dortavik.raas.metadata.enums.DocumentType;
import com.dortavik.raas.metadata.enums.EntityType;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "document")
@Getter
@Setter
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Document extends BaseAuditableEntity {
  @Column(name = "document_type")
  @Enumerated(EnumType.STRING)
  private DocumentType documentType;

  @Column(name = "document_category")
  @Enumerated(EnumType.STRING)
  private DocumentCategory documentCategory;

  @Column(name = "document_number")
  private String documentNumber;

  @Column(name = "entity_type")
  @Enumerated(EnumType.STRING)
  private EntityType entityType;

  /**
   * Read together with entityType, since the same id value can belong to different kinds of
   * record.
   */
  @Column(name = "entity_id")
  private Integer entityId;

  /**
   * Front and back each keep a name and hash pair; single-sided documents can leave the back pair
   * null.
   */
  @Column(name = "front_file_hash")
  private String frontFileHash;

  @Column(name = "back_file_hash")
  private String backFileHash;

  @Column(name = "front_file_name")
  private String frontFileName;

  @Column(name = "back_file_name")
  private String backFileName;

  @Column(name = "document_status")
  @Enumerated(EnumType.STRING)
  private DocumentStatus documentStatus;

  /**
   * Eager fetch loads the address in the same query as the document. Only MERGE cascades, so
   * saving a document does not persist a new address or delete one on removal.
   */
  @ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.MERGE)
  @JoinColumn(name = "address_id")
  private Address address;

  @ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.MERGE)
  @JoinColumn(name = "payment_id")
  private PaymentDetails paymentDetails;
}
