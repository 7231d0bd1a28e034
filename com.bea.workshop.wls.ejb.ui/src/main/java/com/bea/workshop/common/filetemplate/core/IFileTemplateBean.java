/*
 * Contract between template data and generation: the first bean with a non-null output file name
 * decides where the result is written, under its project-relative path.
 */
package com.bea.workshop.common.filetemplate.core;

import org.eclipse.core.runtime.IPath;

/**
 * A data model a file template reads: <code>${name.property}</code> in a template is the value of
 * the property's getter on the bean stored under name. The bean also names the file generated.
 */
public interface IFileTemplateBean {

    String getOutputFileName();

    IPath getProjectRelativeOutputPath();
}
