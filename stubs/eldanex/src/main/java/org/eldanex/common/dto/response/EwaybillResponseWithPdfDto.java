// Stand-in for the e-waybill client's (org.eldanex) e-way bill reply; Serializable, as an entity column holds it.
package org.eldanex.common.dto.response;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class EwaybillResponseWithPdfDto implements Serializable {

  private static final long serialVersionUID = 1L;

  private Long ewaybillNumber;
  private TransporterDetailsDto transporterDetailsDto;
}
