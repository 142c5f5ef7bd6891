package com.dortavik.raas.communication.dto.order.collection;

import lombok.Data;

/**
 * Payload of ORDER_COLLECTION. No service in this tree handles that event or reads a field of it.
 */
@Data
public class OrderCollectionDTO {
}
