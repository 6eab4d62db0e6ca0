// Stand-in for the AnyThink (TopOn) ad SDK, which no registry here serves: only what TapOnManager calls.
package com.anythink.core.api;

public class ATAdInfo {
}
