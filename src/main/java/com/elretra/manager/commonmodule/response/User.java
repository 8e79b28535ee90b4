/*
 * Empty response model with no fields or methods.
 */
package com.elretra.manager.commonmodule.response;

public class User {
}
