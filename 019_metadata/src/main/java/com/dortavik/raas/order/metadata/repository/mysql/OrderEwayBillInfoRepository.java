/*
 * Spring Data CRUD repository for OrderEwayBillInfo keyed by Long, with no custom queries.
 */
package com.dortavik.raas.order.metadata.repository.mysql;

import com.dortavik.raas.order.metadata.entity.order.OrderEwayBillInfo;

import org.springframework.data.repository.CrudRepository;

public interface OrderEwayBillInfoRepository extends CrudRepository<OrderEwayBillInfo, Long> {

}
