/*
 * JPA entity for one row of the dynamic_property table: a string value stored under a string key.
 * The audit fields and timestamps come from the inherited base class, which fills them in its
 * lifecycle callbacks.
 */
package com.dortavik.raas.common.entity.mysql;

import com.dortavik.raas.common.entity.mysql.base.BaseAuditableEntity;

import java.beans.ConstructorProperties;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Table(name = "dynamic_property")
@Entity
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"key", "value"})))
@Builder
public class DynamicProperty extends BaseAuditableEntity {

  @Column(name = "dp_key")
  private String key;

  @Column(name = "value")
  private String value;

}
