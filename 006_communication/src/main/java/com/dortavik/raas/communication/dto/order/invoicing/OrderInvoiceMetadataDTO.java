package com.dortavik.raas.communication.dto.order.invoicing;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Metadata of RaasDemandInvoicePayload: the charge breakup of the invoiced order.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OrderInvoiceMetadataDTO {

  private List<OrderChargeBreakupDTO> chargeBreakup;
}
