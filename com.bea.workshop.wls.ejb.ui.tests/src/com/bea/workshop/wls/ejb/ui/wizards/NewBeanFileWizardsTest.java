/*
 * Completes each new-bean wizard in package com.acme of the shared "beans" project and checks the
 * class it writes. finish sets the name, can tick automatic key generation and presses Finish. It
 * then requires the file to be open in an editor with the bean kind's content type, and returns
 * the file's text for each test's own assertions.
 */
package com.bea.workshop.wls.ejb.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.jupiter.api.Test;

import com.bea.workshop.wls.ejb.ui.EJBTests;
import com.bea.workshop.wls.ejb.ui.common.wizards.NewEJBFileWizardPage;

class NewBeanFileWizardsTest {

    /** Finishes the wizard on package com.acme with the class name; returns the file's text. */
    private static String finish(Class<?> wizard, String name, boolean automaticKeyGeneration, String contentType) throws Exception {
        // Every test reuses the one project and package, so each uses a different class name;
        // otherwise a file from an earlier test would make the name taken.
        IFolder pkg = EJBTests.packageFolder(EJBTests.ejbProject("beans"), "com.acme");
        // Starting on the package folder makes it the destination of the new class.
        EJBTests.Dialog dialog = EJBTests.openNewWizard(wizard.getName(), pkg);
        NewEJBFileWizardPage page = (NewEJBFileWizardPage) dialog.getCurrentPage();
        page.setFileName(name);
        if (automaticKeyGeneration) {
            // The automatic key generation checkbox is taken to be the last child of the page's
            // top composite, so reordering the page's controls breaks this.
            Control[] controls = ((Composite) page.getControl()).getChildren();
            ((Button) controls[controls.length - 1]).setSelection(true);
        }
        assertNull(page.getErrorMessage());
        assertTrue(page.isPageComplete());
        dialog.finish();

        IFile file = pkg.getFile(name + ".java");
        // Finish must have opened the new file in an editor, found by its file input.
        assertNotNull(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findEditor(new FileEditorInput(file)));
        // The file's content type id must be the one for the bean kind: session, message or
        // entity.
        assertEquals(contentType, file.getContentDescription().getContentType().getId());
        // The file's bytes are decoded as UTF-8.
        String text = new String(file.getContents().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("package com.acme;"), text);
        return text;
    }

    @Test
    void sessionBean() throws Exception {
        String text = finish(NewSessionBeanFileWizard.class, "Teller", false, "com.bea.workshop.wls.ejb.core.session");
        assertTrue(text.contains("@Session(ejbName = \"Teller\")\npublic class Teller extends GenericSessionBean implements SessionBean {"), text);
    }

    @Test
    void messageDrivenBean() throws Exception {
        String text = finish(NewMDBFileWizard.class, "Listener", false, "com.bea.workshop.wls.ejb.core.message");
        assertTrue(text.contains("public class Listener extends GenericMessageDrivenBean implements MessageDrivenBean, MessageListener {"), text);
        assertTrue(text.contains("@MessageDriven(ejbName = \"Listener\""), text);
    }

    @Test
    void entityBean() throws Exception {
        String text = finish(NewEntityBeanFileWizard.class, "Account", false, "com.bea.workshop.wls.ejb.core.entity");
        // Entity beans are abstract, with a java.lang.Integer primary key and an abstract getKey.
        // Without the checkbox, no @AutomaticKeyGeneration is written.
        assertTrue(text.contains("primKeyClass = \"java.lang.Integer\")\npublic abstract class Account extends GenericEntityBean implements EntityBean {"), text);
        assertTrue(text.contains("public abstract java.lang.Integer getKey();"), text);
        assertTrue(!text.contains("@AutomaticKeyGeneration"), text);
    }

    @Test
    void entityBeanWithAutomaticKeyGeneration() throws Exception {
        String text = finish(NewEntityBeanFileWizard.class, "Order", true, "com.bea.workshop.wls.ejb.core.entity");
        // With the box ticked, the annotation names its sequence as the class name plus _SEQ:
        // Order_SEQ for Order.
        assertTrue(text.contains("@AutomaticKeyGeneration(name = \"Order_SEQ\")\npublic abstract class Order extends GenericEntityBean"), text);
        assertTrue(text.contains("public abstract java.lang.Integer getKey();"), text);
    }
}
