/*
 * Spring Data CRUD repository for OrderCancellationInfo rows keyed by Long id, with no custom
 * queries.
 */
package com.dortavik.raas.order.metadata.repository.mysql;

import com.dortavik.raas.order.metadata.entity.order.OrderCancellationInfo;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderCancellationInfoRepository extends CrudRepository<OrderCancellationInfo, Long> {

}
