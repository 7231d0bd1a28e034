/*
 * Content provider for a container-picking tree. The top level is the accepted open projects of
 * the workspace root, and each container shows only its folders beneath it, read fresh on every
 * call. Subclasses narrow the projects by overriding isValidProject.
 */
package com.bea.workshop.common.ui.wizards;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Tree of the open projects that isValidProject accepts, Java projects by default, and their folders.
 * The input is the workspace root.
 */
public class ContainerContentProviderForJava implements ITreeContentProvider {

    public Object[] getElements(Object input) {
        List<IProject> projects = new ArrayList<IProject>();
        // Closed projects are dropped before isValidProject is asked, since a nature check needs
        // an open project.
        for (IProject project : ((IWorkspaceRoot) input).getProjects()) {
            if (project.isOpen() && isValidProject(project)) {
                projects.add(project);
            }
        }
        return projects.toArray();
    }

    public Object[] getChildren(Object parent) {
        List<IFolder> folders = new ArrayList<IFolder>();
        try {
            // Files are skipped; only folders become children.
            for (IResource member : ((IContainer) parent).members()) {
                if (member instanceof IFolder) {
                    folders.add((IFolder) member);
                }
            }
        } catch (CoreException e) {
            // a container that can't be read shows no folders
        }
        return folders.toArray();
    }

    public Object getParent(Object element) {
        return ((IResource) element).getParent();
    }

    public boolean hasChildren(Object element) {
        // Answers by listing the members, so every call reads the container again.
        return getChildren(element).length > 0;
    }

    protected boolean isValidProject(IProject project) {
        try {
            return project.hasNature(JavaCore.NATURE_ID);
        } catch (CoreException e) {
            return false;
        }
    }
}
