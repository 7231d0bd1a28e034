/*
 * Stand-in for WTP's jst.java facet install data model (JST, served by no registry). See README.
 */
package org.eclipse.jst.ejb.ui.project.facet;

import java.util.Set;

import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.project.facet.core.IActionConfigFactory;

public class JavaFacetInstallDataModelProvider extends AbstractDataModelProvider implements IActionConfigFactory {

    public static final String SOURCE_FOLDER_NAME = "IJavaFacetInstallDataModelProperties.SOURCE_FOLDER_NAME";

    @SuppressWarnings("unchecked")
    public Set getPropertyNames() {
        // Only the source folder is defined; WTP's Java facet model has others, such as the output
        // folder.
        Set<String> names = super.getPropertyNames();
        names.add(SOURCE_FOLDER_NAME);
        return names;
    }

    public Object getDefaultProperty(String propertyName) {
        return SOURCE_FOLDER_NAME.equals(propertyName) ? "src" : super.getDefaultProperty(propertyName);
    }

    public Object create() {
        return DataModelFactory.createDataModel(new JavaFacetInstallDataModelProvider());
    }
}
