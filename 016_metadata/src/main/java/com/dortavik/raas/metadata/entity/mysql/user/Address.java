/*
 * Maps an address row that belongs to another entity, identified by entityType and entityId, and
 * turns it into an AddressDto or into display and search strings. toAddressDto fills the DTO's
 * formatted address from getDetailedAddress, and the Google search text builds on that same
 * string, so a change to how the two lines are joined shows up in both. Enum columns are stored by
 * constant name.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.enums.AddressType;
import com.dortavik.raas.metadata.enums.EntityType;
import com.dortavik.raas.metadata.enums.TdsScheme;

import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

import org.springframework.util.StringUtils;

/**
 * Holds address details of the entity given by entityType and entityId.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
@Entity
@Table(name = "address")
public class Address extends BaseEntity {

    /**
     * Stored as the enum constant's name, so renaming a constant leaves existing rows that hold
     * the old name unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "entity_type")
    private EntityType entityType;

    @Column(name = "entity_id")
    private Integer entityId;

    @Column(name = "landmark")
    private String landmark;

    @Column(name = "gstin")
    private String gstin;

    @Column(name = "tds_scheme")
    @Enumerated(EnumType.STRING)
    private TdsScheme tdsScheme;

    @Column(name = "address_type")
    @Enumerated(EnumType.STRING)
    private AddressType addressType;

    @Column(name = "city")
    private String city;

    @Column(name = "district")
    private String district;

    @Column(name = "state")
    private String state;

    @Column(name = "state_code")
    private String stateCode;

    @Column(name = "pincode")
    private String pincode;

    @Column(name = "address_line1")
    private String addressLine1;

    @Column(name = "address_line2")
    private String addressLine2;

    @Column(name = "google_place_id")
    private String googlePlaceId;

    /**
     * DECIMAL(18,12) keeps 12 digits after the point and 6 before it, enough for any degree value
     * of latitude or longitude.
     */
    @Column(name = "latitude", columnDefinition = "DECIMAL(18,12)")
    private Double latitude;

    @Column(name = "longitude", columnDefinition = "DECIMAL(18,12)")
    private Double longitude;

    /**
     * Fills the plain fields through the builder, then sets place id, coordinates and formatted
     * address through setters. Null coordinates stay null in the DTO.
     */
    public AddressDto toAddressDto() {
        AddressDto addressDto = AddressDto.builder()
                .city(getCity())
                .district(getDistrict())
                .state(getState())
                .pincode(getPincode())
                .addressLine1(getAddressLine1())
                .addressLine2(getAddressLine2())
                .id(getId())
                .stateCode(getStateCode())
                .build();
        addressDto.setPlaceId(getGooglePlaceId());
        addressDto.setLatitude(Optional.ofNullable(getLatitude()).orElse(null));
        addressDto.setLongitude(Optional.ofNullable(getLongitude()).orElse(null));
        addressDto.setFormattedAddress(getDetailedAddress());
        return addressDto;
    }

    public String getDetailedAddress() {
        String line1 = Optional.ofNullable(addressLine1).map(o -> o + " ").orElse("");
        String line2 = Optional.ofNullable(addressLine2).orElse("");
        return line1 + line2;
    }

    public String getAddressDetailsForGooglePlaceIdSearch() {
        // Null or empty parts are skipped before joining with ", ". For example, detailed "12 Main
        // St Block B", city "Springfield", state null and pincode "411001" give "12 Main St Block
        // B, Springfield, 411001".
        String searchAddress = Stream.of(getDetailedAddress(), getCity(),
                getState(), getPincode()).filter(s -> !StringUtils.isEmpty(s))
                .collect(Collectors.joining(", "));
        return searchAddress;
    }

}
