/*
 * Minimal serializable pair of a consignor's code and name, with Lombok-generated accessors,
 * constructors, toString and equality over these two fields.
 */
package com.dortavik.raas.metadata.dtos.company;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ConsignorRequestDto implements Serializable {

  private static final long serialVersionUID = 2092459513520461222L;

  private String consignorCode;

  private String consignorName;
}
