/*
 * Wraps a generic list for request bodies, with only getters generated.
 */
package com.dortavik.raas.metadata.dtos;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@AllArgsConstructor
@NoArgsConstructor
public class ListRequest<T> {

  @Valid private List<T> content;
}
