/*
 * Stand-in for WTP's jst.ejb facet install action (JST, served by no registry): creates the data
 * model's CONFIG_FOLDER. See README.
 */
package org.eclipse.jst.ejb.ui.project.facet;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class EjbFacetInstallDelegate implements IDelegate {

    /**
     * Only creates the folder, whereas WTP's EJB facet install delegate also sets up the module
     * itself.
     */
    public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException {
        IFolder folder = project.getFolder(((IDataModel) config).getStringProperty(EjbFacetInstallDataModelProvider.CONFIG_FOLDER));
        if (!folder.exists()) {
            folder.create(true, true, monitor);
        }
    }
}
