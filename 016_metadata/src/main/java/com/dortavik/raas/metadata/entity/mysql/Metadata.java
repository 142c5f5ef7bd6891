/*
 * JPA entity for the metadata table: free-form string key and value pairs attached to any record,
 * found through entityType and entityId.
 */
package com.dortavik.raas.metadata.entity.mysql;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity;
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
@Table(name = "metadata")
@Getter
@Setter
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Metadata extends BaseAuditableEntity {
  @Column(name = "entity_id")
  private Integer entityId;

  @Column(name = "entity_type")
  @Enumerated(EnumType.STRING)
  private EntityType entityType;

  /**
   * The backticks quote the column name, since KEY is a reserved word in MySQL and would fail
   * unquoted.
   */
  @Column(name = "`key`")
  private String key;

  @Column(name = "value")
  private String value;
}
