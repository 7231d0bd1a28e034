/*
 * Holds the values a bean file template is filled from: the package and class of the generated
 * class, the output file name, and the project-relative folder it is written to. Every property is
 * a plain field with a getter and setter that stays null until set, and nothing checks that the
 * name, path and class agree.
 */
package com.bea.workshop.wls.ejb.core.template;

import com.bea.workshop.common.filetemplate.core.IFileTemplateBean;

import org.eclipse.core.runtime.IPath;

/**
 * Data model of the bean templates: the bean class and the file it is generated into.
 */
public class EJBProjectTemplateBean implements IFileTemplateBean {

    private String _packageName;

    private String _className;

    private String _outputFileName;

    private IPath _projectRelativeOutputPath;

    public String getPackageName() {
        return _packageName;
    }

    public void setPackageName(String packageName) {
        _packageName = packageName;
    }

    public String getClassName() {
        return _className;
    }

    public void setClassName(String className) {
        _className = className;
    }

    public String getOutputFileName() {
        return _outputFileName;
    }

    public void setOutputFileName(String outputFileName) {
        _outputFileName = outputFileName;
    }

    public IPath getProjectRelativeOutputPath() {
        return _projectRelativeOutputPath;
    }

    public void setProjectRelativeOutputPath(IPath projectRelativeOutputPath) {
        _projectRelativeOutputPath = projectRelativeOutputPath;
    }
}
