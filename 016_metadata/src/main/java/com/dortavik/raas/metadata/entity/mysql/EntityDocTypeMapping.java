/*
 * JPA entity for entity_doc_type_mapping: each row says which document type and category applies
 * to an entity type and whether it is mandatory. Its three classification columns use the same
 * enums as Document.
 */
package com.dortavik.raas.metadata.entity.mysql;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.metadata.enums.DocumentCategory;
import com.dortavik.raas.metadata.enums.DocumentType;
import com.dortavik.raas.metadata.enums.EntityType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "entity_doc_type_mapping")
@Getter
@Setter
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class EntityDocTypeMapping extends BaseAuditableEntity {
  /**
   * Stored by constant name, so renaming an enum constant breaks matching against existing rows.
   */
  @Column(name = "entity_type")
  @Enumerated(EnumType.STRING)
  private EntityType entityType;

  @Column(name = "document_type")
  @Enumerated(EnumType.STRING)
  private DocumentType documentType;

  @Column(name = "document_category")
  @Enumerated(EnumType.STRING)
  private DocumentCategory documentCategory;

  /**
   * A Boolean wrapper, so a row can hold null, which is neither true nor false.
   */
  @Column(name = "is_mandatory")
  private Boolean isMandatory;
}
