package com.dortavik.raas.metadata.dtos;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ListRequest<T> {

  @Valid private List<T> content;
}
