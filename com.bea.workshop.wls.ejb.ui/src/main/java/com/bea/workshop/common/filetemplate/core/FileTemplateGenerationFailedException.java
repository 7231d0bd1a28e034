/*
 * Checked exception that generate throws when a template can't be filled or written, carrying the
 * cause when there is one.
 */
package com.bea.workshop.common.filetemplate.core;

/**
 * A file template could not be filled or its result not written.
 */
public class FileTemplateGenerationFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    public FileTemplateGenerationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
