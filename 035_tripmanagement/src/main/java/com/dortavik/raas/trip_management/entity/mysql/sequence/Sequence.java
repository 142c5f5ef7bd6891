/*
 * JPA entity for table sequence, holding one row per type, with count as that type's stored
 * counter. The unique constraint on type makes the database reject a second row for the same type.
 * Lombok supplies the builder, both constructors and the accessors.
 */
package com.dortavik.raas.trip_management.entity.mysql.sequence;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One counter per sequence type; count is the next number to hand out.
 */
@Entity
@Table(name = "sequence", uniqueConstraints = @UniqueConstraint(columnNames = "type"))
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class Sequence {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Long id;

  /**
   * Unique across the table, so inserting an existing type fails at the database rather than
   * creating a second counter.
   */
  @Column(name = "type", nullable = false)
  private String type;

  /**
   * Stored as a non-null Integer, so a row cannot be saved without a starting value.
   */
  @Column(name = "count", nullable = false)
  private Integer count;
}
