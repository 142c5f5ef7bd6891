// Stand-in for the collections API's order detail DTO; no caller reads a field of it.
package com.dortavik.collections.api.dto.raas;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderDetailDTO {
}
