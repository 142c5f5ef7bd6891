/*
 * Spring Data JPA repository for TruckMappingRequest rows keyed by Integer, with each query method
 * derived from its name. The queries filter on feedback, truck number, order id and supplier id,
 * and several of them keep only rows whose isActive is true.
 */
package com.dortavik.raas.supply.repository;

import com.dortavik.raas.supply.entity.mysql.truck.TruckMappingRequest;
import com.dortavik.raas.supply.enums.VehicleFeedbackEnum;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TruckMappingRequestMySQLRepository extends JpaRepository<TruckMappingRequest, Integer> {

  List<TruckMappingRequest> findByFeedbackAndIsActiveTrue(VehicleFeedbackEnum feedback);

  List<TruckMappingRequest> findByFeedbackInAndIsActiveTrue(List<VehicleFeedbackEnum> feedbackList);

  /**
   * A single-result finder that returns null on no match and throws if more than one row matches.
   */
  TruckMappingRequest findByTruckNumberAndOrderId(String truckNumber, String orderId);


  TruckMappingRequest findByTruckNumberAndIsActiveTrue(String truckNumber);

  List<TruckMappingRequest> findBySupplierId(String supplierId);

  TruckMappingRequest findByOrderIdAndIsActiveTrue(String orderId);

  /**
   * The Pageable sets page size, offset and sort, while countBySupplierIdAndFeedback gives the
   * total for the same two filters.
   */
  List<TruckMappingRequest> findBySupplierIdAndFeedback(String supplierId, VehicleFeedbackEnum feedback, Pageable pageable);

  long countBySupplierIdAndFeedback(String supplierId, VehicleFeedbackEnum feedback);

}
