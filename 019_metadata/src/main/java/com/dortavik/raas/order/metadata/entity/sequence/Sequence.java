/*
 * JPA entity for a named counter row; the unique constraint on type allows at most one row per
 * type, so the database rejects a second insert with the same type.
 */
package com.dortavik.raas.order.metadata.entity.sequence;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One counter per sequence type (ORDER, ORDER_METADATA); the count is the next number to hand out.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "sequence", uniqueConstraints = @UniqueConstraint(columnNames = "type"))
public class Sequence {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Long id;

  @Column(name = "type", nullable = false)
  private String type;

  /**
   * Not null in the table, so a row must be saved with a starting count.
   */
  @Column(name = "count", nullable = false)
  private Integer count;
}
