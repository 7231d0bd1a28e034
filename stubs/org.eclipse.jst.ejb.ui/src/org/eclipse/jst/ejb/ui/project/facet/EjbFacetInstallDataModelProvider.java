/*
 * Stand-in for WTP's jst.ejb facet install data model (JST, served by no registry). See README.
 */
package org.eclipse.jst.ejb.ui.project.facet;

import java.util.Set;

import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.project.facet.core.IActionConfigFactory;

/**
 * Adds just two properties to the inherited set, defaulting to true and "ejbModule", and create()
 * wraps a new provider in a data model.
 */
public class EjbFacetInstallDataModelProvider extends AbstractDataModelProvider implements IActionConfigFactory {

    public static final String CREATE_CLIENT = "IEjbFacetInstallDataModelProperties.CREATE_CLIENT";

    public static final String CONFIG_FOLDER = "IJ2EEFacetInstallDataModelProperties.CONFIG_FOLDER";

    @SuppressWarnings("unchecked")
    public Set getPropertyNames() {
        Set<String> names = super.getPropertyNames();
        names.add(CREATE_CLIENT);
        names.add(CONFIG_FOLDER);
        return names;
    }

    public Object getDefaultProperty(String propertyName) {
        if (CREATE_CLIENT.equals(propertyName)) {
            return Boolean.TRUE;
        }
        return CONFIG_FOLDER.equals(propertyName) ? "ejbModule" : super.getDefaultProperty(propertyName);
    }

    public Object create() {
        return DataModelFactory.createDataModel(new EjbFacetInstallDataModelProvider());
    }
}
