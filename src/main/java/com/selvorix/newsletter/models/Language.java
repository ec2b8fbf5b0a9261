package com.selvorix.newsletter.models;

/**
 * Reply to a request whose answer the app does not read.
 */
public class Language {
}
