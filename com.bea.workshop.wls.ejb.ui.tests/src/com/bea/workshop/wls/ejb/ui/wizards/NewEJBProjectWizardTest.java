/*
 * Runs the New EJB Project wizard end to end. It must have a single page and no EJB facet install
 * page. Finishing with just a name must give a project with the Java, EJB and plugin EJB facets,
 * with src first on its classpath.
 */
package com.bea.workshop.wls.ejb.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.widgets.Text;
import org.eclipse.jst.ejb.ui.project.facet.EjbFacetInstallPage;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;
import org.junit.jupiter.api.Test;

import com.bea.workshop.wls.ejb.core.feature.EJBFacet;
import com.bea.workshop.wls.ejb.ui.EJBTests;

class NewEJBProjectWizardTest {

    @Test
    void finishCreatesAnEJBProjectWithSrcAsSourceFolder() throws Exception {
        EJBTests.Dialog dialog = EJBTests.openNewWizard(NewEJBProjectWizard.WIZARD_ID, null);
        NewEJBProjectWizard wizard = (NewEJBProjectWizard) dialog.getCurrentPage().getWizard();
        assertEquals("New EJB Project", wizard.getWindowTitle());
        assertEquals("EJB Project", dialog.getCurrentPage().getTitle());
        assertTrue(Arrays.stream(wizard.getPages()).noneMatch(page -> page instanceof EjbFacetInstallPage));
        // No next page means Finish is the only way on from the first page.
        assertTrue(wizard.getNextPage(dialog.getCurrentPage()) == null);

        ((Text) EJBTests.find(dialog.getCurrentPage().getControl(), Text.class::isInstance)).setText("wizardProject");
        dialog.finish();

        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("wizardProject");
        assertTrue(FacetedProjectFramework.hasProjectFacet(project, "jst.java"));
        assertTrue(FacetedProjectFramework.hasProjectFacet(project, "jst.ejb"));
        assertTrue(EJBFacet.isInstalled(project));
        // The first raw classpath entry must be the src source folder.
        IClasspathEntry source = JavaCore.create(project).getRawClasspath()[0];
        assertEquals(project.getFolder("src").getFullPath(), source.getPath());

        // Closing the project makes EJBFacet.isInstalled false, so that check depends on the
        // project being open. delete then removes the project with its contents.
        project.close(null);
        assertFalse(EJBFacet.isInstalled(project));
        project.delete(true, null);
    }
}
