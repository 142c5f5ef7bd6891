/*
 * Wraps a list of BaseUserDetailsDto for JSON transfer. The list is read from and written to the
 * key teamMemberDtoList rather than the field name, so clients must use that key.
 */
package com.dortavik.raas.metadata.dtos.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
public class BasicUserDetailsListDto implements Serializable {

    private static final long serialVersionUID = -4984888650016494409L;

    @Setter
    @Getter
    @JsonProperty("teamMemberDtoList")
    private List<BaseUserDetailsDto> baseUserDetailsDtoList;
}
