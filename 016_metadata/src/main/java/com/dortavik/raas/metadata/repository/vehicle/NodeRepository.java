package com.dortavik.raas.metadata.repository.vehicle;

import com.dortavik.raas.metadata.entity.mysql.vehicle.Node;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

/**
 * Active nodes by code; unknown or inactive codes give null or are left out of the list.
 */
public interface NodeRepository extends CrudRepository<Node, Integer> {

  Node findByCodeAndIsActiveTrue(String code);

  List<Node> findByCodeInAndIsActiveTrue(List<String> codes);
}
