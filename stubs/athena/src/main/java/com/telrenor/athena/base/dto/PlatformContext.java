// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.dto;

import com.telrenor.athena.base.enums.PlatformEnum;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Which platform, in which version, makes a call. */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PlatformContext {

    private PlatformEnum platformSource;

    private Integer platformVersion;
}
