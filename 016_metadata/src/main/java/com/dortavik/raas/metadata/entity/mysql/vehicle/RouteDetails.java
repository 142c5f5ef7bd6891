/*
 * JPA entity for the route_details table, linking a required origin Node and a required
 * destination Node, both loaded eagerly, with a numeric tat and distance.
 */
package com.dortavik.raas.metadata.entity.mysql.vehicle;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "route_details")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RouteDetails extends BaseEntity {

	/**
	 * The cascades leave out REMOVE, so deleting route details never deletes Node rows, which
	 * OriginDestinationMapping may also reference.
	 */
	@NotNull
	@OneToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	@JoinColumn(name = "origin_node_id")
	private Node originNode;

	@NotNull
	@OneToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	@JoinColumn(name = "destination_node_id")
	private Node destinationNode;

	/**
	 * Boxed types let these columns be NULL; the units are not fixed by this code.
	 */
	@Column(name = "tat")
	private Long tat;

	@Column(name = "distance")
	private Double distance;

}
