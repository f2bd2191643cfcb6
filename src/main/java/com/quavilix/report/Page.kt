/*
 * Declares Page, a class with no members.
 */
package com.quavilix.report

class Page
