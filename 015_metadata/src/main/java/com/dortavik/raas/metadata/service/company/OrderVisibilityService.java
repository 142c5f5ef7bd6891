/*
 * Declares one lookup: the list of user ids tied to load visibility for a given user id.
 */
package com.dortavik.raas.metadata.service.company;

import java.util.List;

public interface OrderVisibilityService {

  List<Integer> getUserIdsForLoadVisibility(Integer userId);
}
