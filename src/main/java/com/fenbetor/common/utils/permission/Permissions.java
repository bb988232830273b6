/*
 * Package-private result states for a permission check: granted, denied or not found.
 */
package com.fenbetor.common.utils.permission;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
