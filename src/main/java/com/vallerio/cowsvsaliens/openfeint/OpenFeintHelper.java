/*
 * Declares a class with no members.
 */
package com.vallerio.cowsvsaliens.openfeint;

public class OpenFeintHelper
{
}
