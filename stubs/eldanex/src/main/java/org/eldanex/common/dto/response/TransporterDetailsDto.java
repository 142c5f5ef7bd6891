// Stand-in for the e-waybill client's (org.eldanex) transporter details of an e-way bill.
package org.eldanex.common.dto.response;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class TransporterDetailsDto implements Serializable {

  private static final long serialVersionUID = 1L;

  private String vehicleNumber;
}
