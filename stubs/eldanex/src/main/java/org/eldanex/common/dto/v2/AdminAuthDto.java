// Stand-in for the e-waybill client's (org.eldanex) caller credentials.
package org.eldanex.common.dto.v2;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AdminAuthDto {

  private String uid;
  private String system;
  private String externalSystem;
  private String gstin;
}
