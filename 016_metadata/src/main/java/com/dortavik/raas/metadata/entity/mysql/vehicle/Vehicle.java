/*
 * JPA entity for the vehicle table, recording a vehicle's number, enum-typed classification,
 * dimensions, pilot and onboarding state, with audit fields from BaseAuditableEntity. It links to
 * routes through OriginDestinationMapping, which owns that join table, and to a
 * VehicleStatusMapping matched by vehicle number rather than by id.
 */
package com.dortavik.raas.metadata.entity.mysql.vehicle;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.metadata.entity.mysql.user.PrimaryPilot;
import com.dortavik.raas.metadata.enums.BodyType;
import com.dortavik.raas.metadata.enums.Make;
import com.dortavik.raas.metadata.enums.Model;
import com.dortavik.raas.metadata.enums.OnboardingStatus;
import com.dortavik.raas.metadata.enums.VehicleType;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name = "vehicle")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Vehicle extends BaseAuditableEntity {

	@Column(name = "vehicle_number") private String number;

	/**
	 * EnumType.STRING stores the constant's name, so renaming a constant stops existing rows from
	 * loading, while reordering constants is harmless.
	 */
	@Column(name = "body_type")
	@Enumerated(EnumType.STRING)
	private BodyType bodyType;

	@Column(name = "vehicle_type") @Enumerated(EnumType.STRING) private VehicleType vehicleType;

	@Column(name = "make") @Enumerated(EnumType.STRING) private Make make;

	@Column(name = "model") @Enumerated(EnumType.STRING) private Model model;

	@Column(name = "gvw") private Double gvw;

	@Column(name = "payload") private Double payload;

	@Column(name = "length") private Double length;

	@Column(name = "width") private Double width;

	@Column(name = "height") private Double height;

	/**
	 * Only MERGE cascades: persisting a vehicle does not persist a new pilot, and removing the
	 * vehicle keeps the pilot row.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	@JoinColumn(name = "primary_pilot_id")
	private PrimaryPilot primaryPilot;

	@Column(name = "onboarding_status")
	@Enumerated(EnumType.STRING)
	private OnboardingStatus onboardingStatus;

	/**
	 * Inverse side of OriginDestinationMapping.vehicles; changing only this list writes nothing to
	 * vehicle_node_mapping.
	 */
	@ManyToMany(mappedBy = "vehicles", fetch = FetchType.LAZY)
	private List<OriginDestinationMapping> originDestinationMappings;

	/**
	 * Joined on vehicle_number, the column that number also maps, so this side is read-only and
	 * follows number. With NotFound IGNORE a missing status row yields null instead of an error,
	 * and no foreign key constraint is declared.
	 */
	@ManyToOne
	@NotFound(action = NotFoundAction.IGNORE)
	@JoinColumn(name = "vehicle_number", referencedColumnName = "vehicle_number", insertable = false,
			updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private VehicleStatusMapping vehicleStatusMapping;

}
