/*
 * Stand-in for WTP's jst.java facet install action (JST, served by no registry): makes the project a
 * Java project whose source folder is the data model's SOURCE_FOLDER_NAME. See README.
 */
package org.eclipse.jst.ejb.ui.project.facet;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class JavaFacetInstallDelegate implements IDelegate {

    /**
     * Ignores the facet version and fixes the output folder to bin, whereas WTP's delegate sets
     * compliance from the version and reads the output folder from its model.
     */
    public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException {
        IDataModel model = (IDataModel) config;
        IFolder source = project.getFolder(model.getStringProperty(JavaFacetInstallDataModelProvider.SOURCE_FOLDER_NAME));
        if (!source.exists()) {
            source.create(true, true, monitor);
        }
        IProjectDescription description = project.getDescription();
        String[] natures = description.getNatureIds();
        String[] withJava = java.util.Arrays.copyOf(natures, natures.length + 1);
        withJava[natures.length] = JavaCore.NATURE_ID;
        description.setNatureIds(withJava);
        project.setDescription(description, monitor);
        JavaCore.create(project).setRawClasspath(new IClasspathEntry[] {
            JavaCore.newSourceEntry(source.getFullPath()),
            JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")) },
            project.getFullPath().append("bin"), monitor);
    }
}
