/*
 * Holds the Room migrations for the log tables and exposes them through migrations. Step 1 to 2
 * adds a non-null type column, so existing rows get the APP source name. Step 2 to 3 adds a
 * nullable sequence_number.
 */
package com.zennomex.logging.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zennomex.logging.LogMessage.LogSource

private val MIGRATIONS: Array<Migration> = arrayOf(
    createMigration(1, 2) {
        execSQL(
            """
            ALTER TABLE message
            ADD COLUMN type TEXT NOT NULL
            DEFAULT '${LogSource.APP.name}'
        """
        )
    },
    createMigration(2, 3) {
        execSQL(
            """
            ALTER TABLE message
            ADD COLUMN `sequence_number` INTEGER
            DEFAULT NULL
        """
        )
    }
)

val migrations: Array<Migration>
    get() = MIGRATIONS

/**
 * Wraps a receiver lambda in a Migration, so each step's SQL runs with the database as this.
 */
private fun createMigration(
    startVersion: Int,
    endVersion: Int,
    migration: SupportSQLiteDatabase.() -> Unit
) =
    object : Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migration(database)
        }
    }
