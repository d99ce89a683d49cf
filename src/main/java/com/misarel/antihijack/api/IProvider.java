/*
 * Exposes WindowProvider under the api package without adding any members.
 */
package com.misarel.antihijack.api;

import com.misarel.antihijack.others.window.WindowProvider;

public class IProvider extends WindowProvider {
}
