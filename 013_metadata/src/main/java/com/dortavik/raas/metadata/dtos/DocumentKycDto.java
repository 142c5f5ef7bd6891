/*
 * Pairs a DocumentDto with a DocumentStatus named kycStatus. Both fields are public, and Lombok
 * also generates getters, setters, a builder, constructors and toString.
 */
package com.dortavik.raas.metadata.dtos;

import com.dortavik.raas.metadata.enums.DocumentStatus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class DocumentKycDto {

	public DocumentDto documentDto;
	public DocumentStatus kycStatus;
}
