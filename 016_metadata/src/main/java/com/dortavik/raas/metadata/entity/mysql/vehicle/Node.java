/*
 * JPA entity mapped to the node table, holding a location's coordinates and address fields on top
 * of whatever BaseEntity supplies. Lombok supplies getters, setters, both constructors and a
 * builder.
 */
package com.dortavik.raas.metadata.entity.mysql.vehicle;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "node")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Node extends BaseEntity {

	/**
	 * Boxed Double, so an unknown coordinate is stored as SQL NULL rather than zero.
	 */
	@Column(name = "latitude")
	private Double latitude;

	@Column(name = "longitude")
	private Double longitude;

	@Column(name = "city")
	private String city;

	/**
	 * Held as a Long, so any leading zeros in a value are not kept.
	 */
	@Column(name = "pincode")
	private Long pincode;

	@Column(name = "name")
	private String name;

	@Column(name = "code")
	private String code;

	@Column(name = "state")
	private String state;

	@Column(name = "state_code")
	private String stateCode;

	@Column(name = "address_line1")
	private String addressLine1;

	@Column(name = "address_line2")
	private String addressLine2;
}
