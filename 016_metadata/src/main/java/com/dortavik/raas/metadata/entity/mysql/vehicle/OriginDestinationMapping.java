/*
 * JPA entity for the origin_destination_mapping table, pairing an origin Node with a destination
 * Node and adding route and relay_ps strings plus a list of Vehicles held in the
 * vehicle_node_mapping join table. Both nodes load eagerly with the mapping; the vehicles load
 * lazily.
 */
package com.dortavik.raas.metadata.entity.mysql.vehicle;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "origin_destination_mapping")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class OriginDestinationMapping extends BaseEntity {

	/**
	 * NotNull is checked by Bean Validation before writing, so a mapping without an origin is
	 * rejected. The cascades leave out REMOVE, so deleting a mapping keeps its Node rows.
	 */
	@NotNull
	@OneToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
	@JoinColumn(name = "origin_node_id")
	private Node originNode;

	@NotNull
	@OneToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
	@JoinColumn(name = "destination_node_id")
	private Node destinationNode;

	@Column(name = "route")
	private String route;

	@Column(name = "relay_ps")
	private String relayPS;

	/**
	 * This side owns the join table and Vehicle's list mirrors it through mappedBy, so links must
	 * be changed here to be written. Being lazy, reading it after the session closes can fail.
	 */
	@ManyToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH}, fetch = FetchType.LAZY)
	@JoinTable(name = "vehicle_node_mapping",
		joinColumns = @JoinColumn(name = "origin_destination_mapping_id"),
		inverseJoinColumns = @JoinColumn(name = "vehicle_id"))
	private List<Vehicle> vehicles;

}
