/*
 * Stand-in for WTP's EJB project wizard (JST, served by no registry): a new-project wizard that asks
 * for a project name and creates a faceted project from the facet template that getTemplate() names,
 * installing each facet with the config object of getConfig(). See README.
 */
package org.eclipse.jst.ejb.ui.project.facet;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProject.Action;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectTemplate;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public class EjbProjectWizard extends Wizard implements INewWizard {

    private WizardNewProjectCreationPage firstPage;

    public EjbProjectWizard() {
        setNeedsProgressMonitor(true);
    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
    }

    public void addPages() {
        setDefaultPageImageDescriptor(getDefaultPageImageDescriptor());
        addPage(createFirstPage());
        // Unlike WTP, where the facet install page edits the install config, nothing on this page
        // is read at finish.
        addPage(new EjbFacetInstallPage());
    }

    protected IWizardPage createFirstPage() {
        firstPage = new WizardNewProjectCreationPage("ejb.project");
        return firstPage;
    }

    protected ImageDescriptor getDefaultPageImageDescriptor() {
        return null;
    }

    protected IFacetedProjectTemplate getTemplate() {
        return null;
    }

    public Object getConfig(IProjectFacetVersion fv, IFacetedProject.Action.Type type, String pjname) throws CoreException {
        return fv.getActionDefinition(Collections.<IProjectFacetVersion>emptySet(), type).createConfigObject(fv, pjname);
    }

    // The pages are walked through getPages(), so a subclass that filters them decides what is shown.
    public IWizardPage getStartingPage() {
        return getPages()[0];
    }

    public IWizardPage getNextPage(IWizardPage page) {
        List<IWizardPage> pages = Arrays.asList(getPages());
        int index = pages.indexOf(page);
        return index < 0 || index + 1 == pages.size() ? null : pages.get(index + 1);
    }

    public IWizardPage getPreviousPage(IWizardPage page) {
        List<IWizardPage> pages = Arrays.asList(getPages());
        int index = pages.indexOf(page);
        return index <= 0 ? null : pages.get(index - 1);
    }

    public boolean performFinish() {
        final String name = firstPage.getProjectName();
        final IPath location = firstPage.useDefaults() ? null : firstPage.getLocationPath();
        try {
            getContainer().run(false, false, monitor -> {
                try {
                    IFacetedProject project = ProjectFacetsManager.create(name, location, monitor);
                    Set<Action> actions = new HashSet<Action>();
                    for (IProjectFacet facet : getTemplate().getFixedProjectFacets()) {
                        // Each fixed facet goes in at its default version, with none of the
                        // runtime or version choice that WTP's project wizard offers on its pages.
                        IProjectFacetVersion fv = facet.getDefaultVersion();
                        actions.add(new Action(Action.Type.INSTALL, fv, getConfig(fv, Action.Type.INSTALL, name)));
                    }
                    project.modify(actions, monitor);
                } catch (CoreException e) {
                    throw new InvocationTargetException(e);
                }
            });
        } catch (InvocationTargetException e) {
            firstPage.setErrorMessage(e.getCause().getMessage());
            return false;
        } catch (InterruptedException e) {
            return false;
        }
        return true;
    }
}
