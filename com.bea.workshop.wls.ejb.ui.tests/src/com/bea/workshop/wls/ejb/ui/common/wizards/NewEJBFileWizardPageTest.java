/*
 * Exercises the validation on the new-bean wizard page. Each case sets a file name, or starts the
 * wizard on another selection, and compares the page's error with the message the plugin's bundle
 * gives for that rule. The fixture is an EJB project whose package com.acme holds Existing.java,
 * plus a plain project without the EJB facet.
 */
package com.bea.workshop.wls.ejb.ui.common.wizards;

import static com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin.getResourceString;
import static com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin.getString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

import com.bea.workshop.wls.ejb.core.feature.EJBFacet;
import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;
import com.bea.workshop.wls.ejb.ui.EJBTests;
import com.bea.workshop.wls.ejb.ui.wizards.NewEntityBeanFileWizard;
import com.bea.workshop.wls.ejb.ui.wizards.NewMDBFileWizard;
import com.bea.workshop.wls.ejb.ui.wizards.NewSessionBeanFileWizard;

class NewEJBFileWizardPageTest {

    private static NewEJBFileWizardPage page(Class<?> wizard, IResource selected) throws Exception {
        // The wizard class's name is the id passed to openNewWizard, and the wizard opens on the
        // first page.
        return (NewEJBFileWizardPage) EJBTests.openNewWizard(wizard.getName(), selected).getCurrentPage();
    }

    private static String error(NewEJBFileWizardPage page, String fileName) {
        page.setFileName(fileName);
        // Whichever rule fired, the page must be complete exactly when it shows no error.
        assertEquals(page.getErrorMessage() == null, page.isPageComplete());
        return page.getErrorMessage();
    }

    @Test
    void refusesBadNamesAndFoldersWithTheirMessages() throws Exception {
        IProject project = EJBTests.ejbProject("rules");
        IFolder pkg = EJBTests.packageFolder(project, "com.acme");
        pkg.getFile("Existing.java").create("package com.acme;\nclass Existing {}\n".getBytes(StandardCharsets.UTF_8), true, false, null);
        IProject plain = project.getWorkspace().getRoot().getProject("plain");
        plain.create(null);
        plain.open(null);
        NewEJBFileWizardPage session = page(NewSessionBeanFileWizard.class, pkg);
        // The page's project tree must list only projects with the EJB facet, so "plain" is left
        // out even though it is open.
        TreeItem[] projects = ((Tree) EJBTests.find(session.getControl(), Tree.class::isInstance)).getItems();
        assertTrue(projects.length > 0);
        for (TreeItem item : projects) {
            assertTrue(EJBFacet.isInstalled((IProject) item.getData()), item.getText());
        }

        assertEquals(getResourceString(EJBProjectUIPlugin.MSG_ERROR_EXTENSION), error(session, "Teller.txt"));
        assertEquals(getResourceString(EJBProjectUIPlugin.MSG_ERROR_QUALIFIED_NAME), error(session, "a.Teller.java"));
        // An invalid Java identifier reports its reason after a fixed prefix, so only the prefix
        // is compared.
        assertTrue(error(session, "1Teller").startsWith("The type name is not valid: "));
        // A name equal to a super type or class annotation of the bean kind is refused; for
        // session beans these include GenericSessionBean and weblogic.ejbgen.Session.
        assertEquals(getString(EJBProjectUIPlugin.MSG_ERROR_SHADOWS_SUPER_TYPE, "GenericSessionBean"), error(session, "GenericSessionBean"));
        assertEquals(getString(EJBProjectUIPlugin.MSG_ERROR_SHADOWS_ANNOTATION, "weblogic.ejbgen.Session"), error(session, "Session"));
        // Existing.java was created in com.acme above, so that name is taken.
        assertEquals(getResourceString(EJBProjectUIPlugin.MSG_ERROR_EXISTS), error(session, "Existing.java"));
        // A plain name without the .java extension is accepted.
        assertNull(error(session, "Teller"));

        // Each bean kind checks its own names: the message-driven page refuses MessageListener,
        // and the entity page refuses the AutomaticKeyGeneration annotation.
        assertEquals(getString(EJBProjectUIPlugin.MSG_ERROR_SHADOWS_SUPER_TYPE, "MessageListener"),
            error(page(NewMDBFileWizard.class, pkg), "MessageListener"));
        assertEquals(getString(EJBProjectUIPlugin.MSG_ERROR_SHADOWS_ANNOTATION, "weblogic.ejbgen.AutomaticKeyGeneration"),
            error(page(NewEntityBeanFileWizard.class, pkg), "AutomaticKeyGeneration"));

        // Starting on src itself selects no package, which gives the package error. Starting on
        // the plain project gives the project error.
        assertEquals(getResourceString(EJBProjectUIPlugin.MSG_ERROR_PACKAGE),
            error(page(NewSessionBeanFileWizard.class, project.getFolder("src")), "Teller"));
        assertEquals(getResourceString(EJBProjectUIPlugin.MSG_ERROR_PROJECT), error(page(NewSessionBeanFileWizard.class, plain), "Teller"));
    }
}
