/*
 * Holds three strings: a file hash, the original image name and an image URL. Lombok supplies the
 * accessors, builder, constructors and toString.
 */
package com.dortavik.raas.metadata.dtos;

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
public class ImageDto {

	public String fileHash;
	public String originalImageName;
	public String imageUrl;
}
